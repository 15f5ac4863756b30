// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongExtensionManager (on-device replacement of the cloud SDK).
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/** The registered extension modules; the kit starts with its DefaultExtensionModule. */
public class RongExtensionManager {

    private static final RongExtensionManager instance = new RongExtensionManager();
    private final List<IExtensionModule> modules = new ArrayList<>();

    private RongExtensionManager() {
        modules.add(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public synchronized List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }

    public synchronized void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    public synchronized void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
