// Stand-in for the com.dy MVP library, which no registry serves: a screen that makes its view
// delegate T, shows its layout, and shares an event bus with every other screen.
package com.dy.frame.mvp.presenter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dy.frame.mvp.view.AppDelegate;

import java.lang.reflect.ParameterizedType;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public abstract class ActivityPresenter<T extends AppDelegate> extends AppCompatActivity {

    public final EventBus eventBus = new EventBus();
    private T viewDelegate;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            viewDelegate = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setContentView(viewDelegate.create(getLayoutInflater()));
        onViewCreated(savedInstanceState);
    }

    protected void onViewCreated(Bundle savedInstanceState) {
    }

    public T getViewDelegate() {
        return viewDelegate;
    }

    @Override
    protected void onDestroy() {
        eventBus.subscriptions.clear();
        super.onDestroy();
    }

    /** Values posted under a key reach each live screen that subscribed to that key. */
    public static final class EventBus {
        private static final Subject<Object[]> BUS = PublishSubject.<Object[]>create().toSerialized();
        private final CompositeDisposable subscriptions = new CompositeDisposable();

        public void post(String key, Object value) {
            BUS.onNext(new Object[]{key, value});
        }

        @SuppressWarnings("unchecked")
        public void subscribe(final String key, Consumer consumer) {
            subscriptions.add(BUS.filter(event -> key.equals(event[0])).map(event -> event[1]).subscribe(consumer));
        }
    }
}
