/*
 * Holds one shared record of a last click time and tag, created by the static initializer. Static
 * helpers read and write those fields on whichever instance they are given. getInstance returns
 * the shared object, or throws if creating it failed.
 */
package app.aspect;

import org.aspectj.lang.NoAspectBoundException;

/**
 * Singleton state of the click-throttling aspect.
 */
public class SingleClickAspect {
    public long lastClickTime;
    public String tag;
      public static final String className = "OXXXOXX.OXXO6O6";
     public static SingleClickAspect instance = null;
 public static Throwable initError;
     static {
         try {
             initInstance();
         } catch (Throwable e) {
             initError = e;
         }
     }

 public static String getTag() {
     return className;
 }

 public static String getLastTag(SingleClickAspect aspect) {
     return aspect.tag;
 }

 public static long getLastClickTime(SingleClickAspect aspect) {
     return aspect.lastClickTime;
 }

 public static void setLastTag(SingleClickAspect aspect, String tag) {
     aspect.tag = tag;
 }

 public static void initInstance() {
     instance = new SingleClickAspect();
 }

 public static void setLastClickTime(SingleClickAspect aspect, long time) {
     aspect.lastClickTime = time;
 }

 public static SingleClickAspect getInstance() {
     SingleClickAspect aspect = instance;
     if (aspect == null) {
         throw new NoAspectBoundException("com.belsavan.call.aop.SingleClickAspect", initError);
     }
     return aspect;
 }
}
