package reactive;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Each subscriber at once receives the stored error, together with an empty disposable, and no
 * items.
 */
public final class ErrorObservable
        extends Completable
{
        final Throwable error;

        public ErrorObservable(Throwable throwable) {
                this.error = throwable;
        }

        @Override
        protected void subscribeActual(CompletableObserver observer) {
                EmptyDisposable.error(this.error, observer);
        }
}
