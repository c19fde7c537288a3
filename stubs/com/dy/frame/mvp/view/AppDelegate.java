// Stand-in for the com.dy MVP library, which no registry serves: a screen's views, inflated from the
// layout that the subclass names with @LayoutId.
package com.dy.frame.mvp.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.dy.frame.mvp.annotation.LayoutId;

public abstract class AppDelegate {

    private View rootView;

    public View create(LayoutInflater inflater) {
        rootView = inflater.inflate(getClass().getAnnotation(LayoutId.class).layout(), null);
        return rootView;
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public void toast(CharSequence text) {
        Toast.makeText(rootView.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
