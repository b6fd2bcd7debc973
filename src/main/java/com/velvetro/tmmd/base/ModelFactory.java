/*
 * Lazily creates one instance of each model class through its no-argument constructor and then
 * reuses it. The method is synchronized, so concurrent first calls share one instance. A failed
 * construction becomes an IllegalStateException.
 */
package com.velvetro.tmmd.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one instance of each business class.
 */
public class ModelFactory {

    private static final Map<Class<?>, IMvpModel> MODELS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T extends IMvpModel> T getModel(Class<T> cls) {
        IMvpModel model = MODELS.get(cls);
        if (model == null) {
            try {
                model = cls.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + cls.getName(), e);
            }
            MODELS.put(cls, model);
        }
        // The cast holds because each instance is stored under its own class.
        return (T) model;
    }
}
