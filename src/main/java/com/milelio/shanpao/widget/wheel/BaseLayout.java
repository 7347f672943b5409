/*
 * Base for compound views. The constructor inflates the subclass's layout into this frame, fills
 * @ViewInject fields by reflection, then calls onInit(). All three steps run inside the super
 * constructor, before subclass field initializers and constructor bodies, so onInitLayoutResId()
 * and onInit() must not rely on them. A field initializer on an injected field would also
 * overwrite the injected view afterwards.
 */
package com.milelio.shanpao.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;

/**
 * 组合控件基类：加载 onInitLayoutResId() 的布局，按 @ViewInject 注入控件，再调用 onInit()
 */
public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(onInitLayoutResId(), this, true);
        injectViews();
        onInit();
    }

    protected abstract int onInitLayoutResId();

    /**
     * Runs last, after inflation and injection, so injected fields can be used here.
     */
    protected void onInit() {
    }

    private void injectViews() {
        // Walks from the concrete class up to BaseLayout, excluding it, so fields declared in
        // intermediate subclasses are injected too.
        for (Class<?> c = getClass(); c != null && c != BaseLayout.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject inject = f.getAnnotation(ViewInject.class);
                if (inject != null) {
                    try {
                        f.setAccessible(true);
                        // Searches the just-inflated layout; an id not found there leaves the
                        // field null.
                        f.set(this, findViewById(inject.id()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
