/*
 * Handles row taps in the recent-contacts list. onItemClick wraps the tap in an AspectJ join
 * point, and throttleOnItemClick drops a repeat of the same call within the ThrottleClick
 * interval. A tap that passes reaches openP2PChat, which opens an AI chat for point-to-point
 * contacts. The static join point part is set up at class load and the annotation cache on the
 * first tap; both are shared by every instance. Long clicks and child-view clicks are accepted but
 * do nothing.
 */
package com.belsavan.call.biz.im;

import utils.LogUtils;
import utils.StringUtils;

import app.aspect.SingleClickAspect;
import app.aspect.ThrottleClick;

import android.view.View;

import aicall.beinvite.AIChatActivity;

import com.belsavan.call.biz.im.adapter.AIMessageAdapter;
import com.netease.nim.listener.SimpleClickListener;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

public class AIMessageFragment$ItemClickListener extends SimpleClickListener<AIMessageAdapter> {
    /**
     * Its null initializer runs before the static block below, which then fills it in.
     */
    public static JoinPoint.StaticPart staticPart = null;
    public static Annotation cachedAnnotation;
    public final AIMessageFragment fragment;

    static {
        initJoinPoints();
    }

    public AIMessageFragment$ItemClickListener(AIMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("AIMessageFragment.java", AIMessageFragment$ItemClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.belsavan.call.biz.im.AIMessageFragment$4",
                "com.belsavan.call.biz.im.adapter.AIMessageAdapter:android.view.View:int", "adapter:view:position", "",
                "void"), 226);
    }

    // Drops the click when the same call repeats within the annotated interval.
    public static final void throttleOnItemClick(AIMessageFragment$ItemClickListener listener, AIMessageAdapter adapter, View view,
            int position, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint point, ThrottleClick throttleClick) {
        Signature signature = (MethodSignature) point.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        StringBuilder builder = new StringBuilder(className + "." + methodName);
        builder.append("(");
        // Arguments are joined with commas in adapter, view, position order, for example
        // Type.onItemClick(A, V, 3); tapping the same row twice gives the same tag, while another
        // position gives a new one.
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
        // A click is dropped only when it is both inside the interval and matches the last tag; a
        // passing click records its time and tag on the aspect before the chat opens, so the next
        // check compares against it.
        if (currentTimeMillis - SingleClickAspect.getLastClickTime(aspect) < throttleClick.value()
                && clickTag.equals(SingleClickAspect.getLastTag(aspect))) {
            LogUtils.d(SingleClickAspect.getTag(), "SingleClick");
            LogUtils.d(SingleClickAspect.getTag(),
                    String.format("%s quick click\uff1a%s", Long.valueOf(throttleClick.value()), clickTag));
            return;
        }
        SingleClickAspect.setLastClickTime(aspect, currentTimeMillis);
        SingleClickAspect.setLastTag(aspect, clickTag);
        openP2PChat(listener, adapter, view, position, point);
    }

    public static final void openP2PChat(AIMessageFragment$ItemClickListener listener, AIMessageAdapter adapter, View view, int position, JoinPoint joinPoint) {
        // The row is looked up by adapter position; only P2P sessions open a chat, and other
        // session types fall through with no action.
        RecentContact contact = adapter.getItem(position);
        if (contact.getSessionType() == SessionTypeEnum.P2P) {
            // A null or empty contact id returns early rather than launching a chat with no
            // target.
            if (StringUtils.isEmpty(contact.getContactId())) {
                return;
            }
            AIChatActivity.launch(listener.fragment.getContext(), contact.getContactId());
        }
    }

    @ThrottleClick
    @Override
    public void onItemClick(AIMessageAdapter adapter, View view, int position) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, new Object[]{adapter, view, Conversions.intObject(position)});
        SingleClickAspect aspect = SingleClickAspect.getInstance();
        ProceedingJoinPoint point = (ProceedingJoinPoint) joinPoint;
        // The click annotation is looked up once and cached for the throttle check.
        if (cachedAnnotation == null) {
            try {
                cachedAnnotation = AIMessageFragment$ItemClickListener.class.getDeclaredMethod("onItemClick", AIMessageAdapter.class, View.class, int.class).getAnnotation(ThrottleClick.class);
            } catch (NoSuchMethodException e) {
                // A missing method is rethrown unchecked through sneakyThrow, so onItemClick need
                // not declare it.
                throw sneakyThrow(e);
            }
        }
        throttleOnItemClick(this, adapter, view, position, joinPoint, aspect, point, (ThrottleClick) cachedAnnotation);
    }

    @Override
    public void onItemLongClick(AIMessageAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(AIMessageAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildLongClick(AIMessageAdapter adapter, View view, int position) {
    }

    /**
     * The cast to the type parameter is unchecked, so the checked exception leaves without a
     * throws clause; the RuntimeException return type only lets call sites write throw, since the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
