/*
 * Builds the Rong extension bar's plugin list from the defaults for the conversation type. The
 * file plugin is dropped in every conversation type. CombineLocationPlugin in private chats and
 * DefaultLocationPlugin in group chats are replaced with CustomLocationPlugin, and the short-video
 * plugin is appended. Additions are gathered in a separate list and added after the loop, so the
 * list being walked changes only through its iterator.
 */
package top.ejj.jwh.module.im.utils.extension;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.CombineLocationPlugin;
import io.rong.imkit.plugin.DefaultLocationPlugin;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <b>描述：</b>自定义融云扩展类<br>
 */

public class MyExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);//获取融云已有插件
        List<IPluginModule> pluginModulesNew = new ArrayList<>();
        // Removal goes through the iterator because removing from the list directly while looping
        // would throw ConcurrentModificationException.
        Iterator<IPluginModule> iterator = pluginModules.iterator();
        while (iterator.hasNext()) {
            IPluginModule pluginModule = iterator.next();
            if (pluginModule instanceof FilePlugin) {
                iterator.remove();
            }
            // Each check is independent of the others, so a plugin that matches none of them stays
            // in the list.
            if (conversationType == Conversation.ConversationType.PRIVATE && pluginModule instanceof CombineLocationPlugin) {
                iterator.remove();
                pluginModulesNew.add(new CustomLocationPlugin());
            }
            if (conversationType == Conversation.ConversationType.GROUP && pluginModule instanceof DefaultLocationPlugin) {
                iterator.remove();
                pluginModulesNew.add(new CustomLocationPlugin());
            }
        }
        // The video plugin is added for every conversation type and ends up after any replacement
        // location plugin.
        pluginModulesNew.add(new MicroVideoExtensionPlugin());
        pluginModules.addAll(pluginModulesNew);
        return pluginModules;
    }

}
