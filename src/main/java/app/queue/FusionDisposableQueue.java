/*
 * Combines the fusion queue contract and RxJava's Disposable in one type.
 */
package app.queue;

import io.reactivex.disposables.Disposable;

public interface FusionDisposableQueue<T> extends FusionQueue<T>, Disposable {
}
