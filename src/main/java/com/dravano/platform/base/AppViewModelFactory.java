/*
 * Supplies BrowseViewModel, the only ViewModel this factory builds, and hands each instance the
 * Application and an AppModule derived from an AppComponent created through ComponentManager.
 */
package com.dravano.platform.base;

import di.AppComponent;
import di.AppModule;

import app.core.ComponentManager;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.dravano.platform.vm.BrowseViewModel;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    
    public static volatile AppViewModelFactory INSTANCE;
    public final Application application;
    public final AppModule component;

    public static AppViewModelFactory getInstance(Application application) {
        // Double-checked locking on the volatile INSTANCE creates the factory once. The
        // application passed on later calls is ignored, so the first caller's Application is kept.
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    AppComponent activityComponent = ComponentManager.getInstance().create(AppComponent.class);
                    INSTANCE = new AppViewModelFactory(application, AppModule.fromComponent(activityComponent));
                }
            }
        }
        return INSTANCE;
    }

    public AppViewModelFactory(Application application, AppModule component) {
        super();
        this.application = application;
        this.component = component;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True when the requested class is BrowseViewModel or one of its supertypes; every other
        // class ends in IllegalArgumentException.
        if (modelClass.isAssignableFrom(BrowseViewModel.class)) {
            return (T) new BrowseViewModel(
                    this.application,
                    component
            );
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
