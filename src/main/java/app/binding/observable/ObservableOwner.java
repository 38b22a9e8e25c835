package app.binding.observable;

/**
 *          列表回调持有者的标记接口
 */

public interface ObservableOwner<T> {}
