/*
 * Handles clicks on the recommend view's action text, with click throttling done through the
 * AspectJ runtime. onClick builds a join point and looks up the ThrottleClick annotation by
 * reflection, caching it after the first click. It then passes both to the around advice. The
 * advice builds a key from the method and its arguments and compares it with the last click time
 * and key held by the shared SingleClickAspect instance. If the click passes, it records them and
 * runs onClickBody, which opens the provider's profile.
 */
package com.belsavan.call.biz.im.ui;

import utils.LogUtils;
import utils.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import org.aspectj.lang.reflect.MethodSignature;

import org.aspectj.runtime.reflect.Factory;

import app.aspect.SingleClickAspect;
import app.aspect.ThrottleClick;

import app.language2.PersonActivity;

import android.content.Context;
import android.view.View;

import java.lang.annotation.Annotation;

public class AIRecommendEmptyView$SingleClickListener implements View.OnClickListener {
    /**
     * Describes the onClick execution site and is built once, in the static initializer; every
     * click's join point is made from it.
     */
    public static JoinPoint.StaticPart clickStaticPart;
    /**
     * Filled lazily on the first click and reused for every click after that.
     */
    public static Annotation throttleClickAnnotation;
    public final AIRecommendEmptyView emptyView;
    public final Context context;

    static {
        initStaticParts();
    }

    public AIRecommendEmptyView$SingleClickListener(AIRecommendEmptyView view, Context context) {
        emptyView = view;
        this.context = context;
    }

    public static void initStaticParts() {
        Factory factory;
        clickStaticPart = (factory = new Factory("AIRecommendEmptyView.java", AIRecommendEmptyView$SingleClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.belsavan.call.biz.im.ui.AIRecommendEmptyView$1", "android.view.View",
                "v", "", "void"), 72);
    }

    /**
     * Does nothing while the provider id is null or empty, so a click before setProviderId has
     * been called opens nothing.
     */
    public static final void onClickBody(AIRecommendEmptyView$SingleClickListener listener, View view, JoinPoint joinPoint) {
        if (StringUtils.isNotEmpty(AIRecommendEmptyView.getProviderId(listener.emptyView))) {
            PersonActivity.start(listener.context, AIRecommendEmptyView.getProviderId(listener.emptyView));
        }
    }

    // Ignores a repeated click on the same method within the annotation's interval
    public static final void onClickAroundAdvice(AIRecommendEmptyView$SingleClickListener listener, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, ThrottleClick throttleClick) {
        Signature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String typeName = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The key has the form Type.method(arg1, arg2), with each argument in its toString form.
        // For one View argument v, this gives Type.onClick(v), so clicks passing a different view
        // object produce a different key.
        StringBuilder builder = new StringBuilder(typeName + "." + methodName);
        builder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ");
                builder.append(arg);
            }
        }
        String methodKey = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // A click is dropped only when it is both inside the interval and has the same key. For
        // example, with a value of 500, a last click at 1000 ms and the same key, a click at 1300
        // ms gives 300 < 500 and is dropped, while one at 1600 ms passes. A click with a different
        // key always passes.
        if (currentTimeMillis - SingleClickAspect.getLastClickTime(aspect) < throttleClick.value()
                && methodKey.equals(SingleClickAspect.getLastTag(aspect))) {
            LogUtils.d(SingleClickAspect.getTag(), "SingleClick");
            LogUtils.d(SingleClickAspect.getTag(),
                    String.format("%s quick click\uff1a%s", Long.valueOf(throttleClick.value()), methodKey));
            return;
        }
        // The time and key are stored before the body runs, so the interval counts from the last
        // click that was accepted, not from the ones that were dropped.
        SingleClickAspect.setLastClickTime(aspect, currentTimeMillis);
        SingleClickAspect.setLastTag(aspect, methodKey);
        onClickBody(listener, view, proceedingJoinPoint);
    }

    @Override
    @ThrottleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.getInstance();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = throttleClickAnnotation;
            // The reflective lookup can throw NoSuchMethodException; the catch below rethrows it
            // as is.
            if (annotation == null) {
                annotation = AIRecommendEmptyView$SingleClickListener.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(ThrottleClick.class);
                throttleClickAnnotation = annotation;
            }
            onClickAroundAdvice(this, view, joinPoint, aspect, proceedingJoinPoint, (ThrottleClick) annotation);
        } catch (Throwable throwable) {
            // This lets any Throwable, checked ones included, leave onClick unwrapped, even though
            // onClick declares no checked exceptions.
            throw rethrow(throwable);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so the cast is never checked and the
     * original throwable is thrown. The RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
