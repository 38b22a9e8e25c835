/*
 * Handles taps on the fragment's ad banner. Each tap is wrapped in an AspectJ join point and
 * checked against the click throttle, and only a tap that passes opens the ad's link through the
 * router. OnBannerClick builds the join point and passes it to throttleOnBannerClick, which reads
 * and updates the last click time and tag on the SingleClickAspect before calling openBannerLink.
 * The static join point part is built when the class loads, and the ThrottleClick annotation is
 * read on the first tap. Both are static, so every instance shares them.
 */
package com.belsavan.call.biz.im;

import app.aspect.SingleClickAspect;
import app.aspect.ThrottleClick;

import app.router.Router;

import utils.LogUtils;

import com.belsavan.call.bean.AdsBean;
import com.youth.banner.listener.OnBannerListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

public class AIMessageFragment$BannerClickListener implements OnBannerListener {
    /**
     * This null initializer runs first, and the static block below then replaces the value,
     * because static initializers run in text order; the block must stay after this declaration.
     */
    public static JoinPoint.StaticPart staticPart = null;
    public static Annotation cachedAnnotation;
    public final AIMessageFragment fragment;

    static {
        initJoinPoints();
    }

    public AIMessageFragment$BannerClickListener(AIMessageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The banner adapter is built on a list of AdsDTO, so data is the tapped ad; its link goes to
     * the router with the fragment's context.
     */
    public static final void openBannerLink(AIMessageFragment$BannerClickListener listener, Object data, int position, JoinPoint joinPoint) {
        AdsBean.AdsDTO ads = (AdsBean.AdsDTO) data;
        Router.open(listener.fragment.getContext(), ads.getLink(), null);
    }

    // Drops the click when the same call repeats within the annotated interval.
    public static final void throttleOnBannerClick(AIMessageFragment$BannerClickListener listener, Object data, int position,
            JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint point, ThrottleClick throttleClick) {
        // The tag names the call by declaring type, method and arguments; with data whose toString
        // is X at position 2 it reads Type.OnBannerClick(X, 2), so only taps on the same ad at the
        // same position count as repeats.
        Signature signature = (MethodSignature) point.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        Object[] args = point.getArgs();
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i == 0) {
                builder.append(arg);
            } else {
                builder.append(", ");
                builder.append(arg);
            }
        }
        String clickTag = builder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        // Both conditions must hold to drop a tap: with a value() of 500, the same tag again 300
        // ms later returns here, while a different tag or a tap 600 ms later passes and becomes
        // the new last time and tag.
        if (currentTimeMillis - SingleClickAspect.getLastClickTime(aspect) < throttleClick.value()
                && clickTag.equals(SingleClickAspect.getLastTag(aspect))) {
            LogUtils.d(SingleClickAspect.getTag(), "SingleClick");
            LogUtils.d(SingleClickAspect.getTag(),
                    String.format("%s quick click\uff1a%s", Long.valueOf(throttleClick.value()), clickTag));
            return;
        }
        SingleClickAspect.setLastClickTime(aspect, currentTimeMillis);
        SingleClickAspect.setLastTag(aspect, clickTag);
        openBannerLink(listener, data, position, point);
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("AIMessageFragment.java", AIMessageFragment$BannerClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "OnBannerClick", "com.belsavan.call.biz.im.AIMessageFragment$3", "java.lang.Object:int", "data:position", "", "void"), 197);
    }

    @ThrottleClick
    @Override
    public void OnBannerClick(Object data, int position) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, data, Conversions.intObject(position));
        SingleClickAspect aspect = SingleClickAspect.getInstance();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        // The click annotation is looked up once and cached for the throttle check.
        if (cachedAnnotation == null) {
            try {
                cachedAnnotation = AIMessageFragment$BannerClickListener.class.getDeclaredMethod("OnBannerClick", Object.class, int.class).getAnnotation(ThrottleClick.class);
            } catch (NoSuchMethodException e) {
                // A missing method is rethrown unchecked through sneakyThrow, so OnBannerClick
                // need not declare NoSuchMethodException.
                throw sneakyThrow(e);
            }
        }
        throttleOnBannerClick(this, data, position, joinPoint, aspect, point, (ThrottleClick) cachedAnnotation);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
