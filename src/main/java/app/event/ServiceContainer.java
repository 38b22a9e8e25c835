/*
 * Lazily created singleton, using double-checked locking, that holds a concurrent class-keyed
 * component map and an Rx event stream. post pushes any object into a serialized PublishSubject,
 * so posts from several threads are delivered one at a time. observe filters that stream with
 * ofType. A subscriber therefore sees only instances of the given class, and only those posted
 * after it subscribes.
 */
package app.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceContainer {
    public final Map<Class<?>, Object> components;
    public final Subject<Object> eventBus = PublishSubject.create().toSerialized();

    public ServiceContainer() {
        this.components = new ConcurrentHashMap<>();
    }

    public static volatile ServiceContainer instance;

    public static ServiceContainer getInstance() {
        if (instance == null) {
            synchronized (ServiceContainer.class) {
                if (instance == null) {
                    instance = new ServiceContainer();
                }

            }
        }
        return instance;
    }
    public void post(Object ev){
        eventBus.onNext(ev);
    }

    public void clearComponents(){
        synchronized (components){
            components.clear();
        }
    }

    public<T> Observable<T> observe(final Class<T> ev) {
        return eventBus.ofType(ev);
    }

}
