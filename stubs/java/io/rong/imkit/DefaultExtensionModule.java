// Stand-in for RongCloud IMKit 2.x io.rong.imkit.DefaultExtensionModule (on-device replacement of the cloud SDK).
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.ImagePlugin;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

/** The kit's own "+" entries: image, location (private: CombineLocationPlugin), file. */
public class DefaultExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new ImagePlugin());
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            plugins.add(new CombineLocationPlugin());
        } else if (conversationType == Conversation.ConversationType.GROUP || conversationType == Conversation.ConversationType.DISCUSSION) {
            plugins.add(new DefaultLocationPlugin());
        }
        plugins.add(new FilePlugin());
        return plugins;
    }
}
