// Stand-in for RongCloud IMKit 2.x io.rong.imkit.IExtensionModule (on-device replacement of the cloud SDK).
package io.rong.imkit;

import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/** Supplies the "+" panel entries of a conversation type. */
public interface IExtensionModule {
    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
