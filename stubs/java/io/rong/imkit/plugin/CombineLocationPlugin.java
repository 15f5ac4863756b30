// Stand-in for RongCloud IMKit 2.x io.rong.imkit.plugin.CombineLocationPlugin (location for private chats;
// the kit's live location sharing needs its cloud, so it sends the position like DefaultLocationPlugin).
package io.rong.imkit.plugin;

public class CombineLocationPlugin extends DefaultLocationPlugin {
}
