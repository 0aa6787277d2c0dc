/*
 * Builds and caches each class's tag-to-field map for HttpUtil. getFields keeps one FutureTask per
 * class in FIELDS. The thread whose task wins putIfAbsent runs it, and every other caller for that
 * class blocks in get until the result is ready.
 */
package com.evrolor.codec;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.FutureTask;

final class ReflectionHelper
{

    private static final ConcurrentMap<Class, FutureTask> FIELDS = new ConcurrentHashMap<Class, FutureTask>();

    /**
     * The tag to field map of clazz and its superclasses, ordered by tag.
     */
    static Map<Short, Field> loadFromClass(Class clazz)
    {
        Map<Short, Field> fields = new TreeMap<Short, Field>();
        // Walks from clazz up through its superclasses. A superclass field whose tag is already
        // used lower down replaces that entry, because it is put later.
        for (Class c = clazz; c != null; c = c.getSuperclass())
        {
            for (Field f : c.getDeclaredFields())
            {
                TLVField tag = f.getAnnotation(TLVField.class);
                if (tag != null)
                {
                    // Made accessible so that HttpUtil can read and set private fields.
                    f.setAccessible(true);
                    fields.put(tag.tag(), f);
                }
            }
        }
        return fields;
    }

    /**
     * loadFromClass, done once per class even when threads ask at the same time.
     */
    static Map<Short, Field> getFields(Class clazz)
    {
        FutureTask task = FIELDS.get(clazz);
        if (task == null)
        {
            FutureTask created = new FutureTask(new ClassFetcher(clazz));
            task = FIELDS.putIfAbsent(clazz, created);
            if (task == null)
            {
                task = created;
                created.run();
            }
        }
        try
        {
            return (Map<Short, Field>) task.get();
        }
        catch (Exception e)
        {
            // A task that failed stays in FIELDS, so later calls for that class fail the same way.
            throw new IllegalStateException(clazz.getName(), e);
        }
    }
}
