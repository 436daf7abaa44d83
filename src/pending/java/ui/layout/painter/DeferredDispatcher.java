/*
 * Forwards every dispatcher call to a target chosen afresh on each call: the shared l0_2.c while d
 * reads 1, otherwise delegate. The constructor starts d at 1, so a new instance uses l0_2.c until
 * something stores another value in d.
 */
package ui.layout.painter;

import ao.i;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import yo.l0_2;
import yo.w_2;

/**
 * 把调度转交给另一个调度器的 {@link w_2} 实现：
 * 状态字段 d 为 1 时使用 {@code l0_2.c}，否则使用 delegate。
 */
public final class DeferredDispatcher extends w_2 {
    public final w_2 delegate;

    // 调度状态：1 表示使用 l0_2.c，其他值表示使用 delegate。
    // 字段名被 dispatchStateUpdater 按名称查找，不能改名。
    public volatile int d;

    public DeferredDispatcher(w_2 delegate) {
        this.delegate = delegate;
        d = 1;
    }

    public final w_2 selectDispatcher() {
        // The read goes through the atomic updater; any value other than 1, including 0 or a
        // negative one, selects delegate.
        if (dispatchStateUpdater.get(this) == 1) {
            return l0_2.c;
        }
        return delegate;
    }

    @Override
    public final boolean A0(i context) {
        return selectDispatcher().A0(context);
    }

    @Override
    public final void y0(i context, Runnable block) {
        selectDispatcher().y0(context, block);
    }

    @Override
    public final void z0(i context, Runnable block) {
        selectDispatcher().z0(context, block);
    }

    @Override
    public final w_2 B0(int parallelism) {
        // The selected dispatcher's result is returned as is, not wrapped, so it does not follow
        // later changes of d.
        return selectDispatcher().B0(parallelism);
    }

    @Override
    public final String toString() {
        // Only delegate is shown here, whatever d currently selects.
        return "DeferredDispatchCoroutineDispatcher(delegate=" + delegate + ")";
    }

    // 按字段名 "d" 原子读取调度状态的更新器。
    public static final AtomicIntegerFieldUpdater<DeferredDispatcher> dispatchStateUpdater =
            AtomicIntegerFieldUpdater.newUpdater(
                    DeferredDispatcher.class,
                    "d"
            );
}
