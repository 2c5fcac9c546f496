/*
 * Process-wide registry keyed by class name. It maps a requested type to a registered
 * implementation class, then lazily creates and caches one instance per name on first request.
 */
package app.services;

import java.util.HashMap;

import app.services.config.AppConfig;

public class ServiceLocator {

    public interface Module {}
    /**
     * getModule can only create modules whose implementation class was put here under the
     * requested class's name.
     */
    public HashMap<String, Class<? extends Module>> moduleClasses = new HashMap<>();
    public HashMap<String, Module> moduleInstances = new HashMap<>();

    public abstract static class Holder{
        public static ServiceLocator instance = new ServiceLocator();
    }

    public static AppConfig getAppConfig(){
        return ServiceLocator.Holder.instance.<AppConfig>getModule(AppConfig.class);
    }


    public final <T> T getModule(Class<? extends T> moduleClass) {
        if (moduleClass == null) {
            return null;
        }
        // Instances are cached under the requested class name, so later calls return the same
        // object.
        Module ret = moduleInstances.get(moduleClass.getName());
        if (ret == null) {
            try {
                Class<? extends Module> clazz = moduleClasses.get(moduleClass.getName());
                if (clazz != null) {
                    ret = clazz.getConstructor().newInstance();
                    moduleInstances.put(moduleClass.getName(), ret);
                }
            } catch (Exception e) {
                // A failed construction is printed and swallowed; the caller gets null, and
                // because nothing was cached, the next call tries again.
                e.printStackTrace();
            }
        }
        return (T)ret;
    }

}
