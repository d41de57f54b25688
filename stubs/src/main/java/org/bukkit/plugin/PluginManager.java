// Stand-in for the Bukkit API, not the real interface: loads and enables plug-ins and dispatches
// events to their @EventHandler methods.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

    private final File pluginsFolder;
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Method> handlers = new ArrayList<>();

    public PluginManager(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
    }

    /**
     * Loads a plug-in from a jar or a classes folder as a server does: plugin.yml names it and its
     * main class, and its data folder is the plugins folder's subfolder of that name.
     */
    public JavaPlugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Class<?> main = Class.forName((String) description.get("main"), true, loader);
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")));
        return plugin;
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.onEnable();
    }

    /**
     * Remembers the listener's @EventHandler methods.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                listeners.add(listener);
                handlers.add(method);
            }
        }
    }

    /**
     * Calls each remembered handler whose parameter type takes the event.
     */
    public void callEvent(Object event) {
        for (int i = 0; i < handlers.size(); i++) {
            if (handlers.get(i).getParameterTypes()[0].isInstance(event)) {
                try {
                    handlers.get(i).invoke(listeners.get(i), event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
