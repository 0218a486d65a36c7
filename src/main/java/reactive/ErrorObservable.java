package reactive;

import io.reactivex.a_2;
import io.reactivex.b_2;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Each subscriber at once receives the stored error, together with an empty disposable, and no
 * items.
 */
public final class ErrorObservable
        extends a_2
{
        final Throwable error;

        public ErrorObservable(Throwable throwable) {
                this.error = throwable;
        }

        @Override
        protected void d(b_2 observer) {
                EmptyDisposable.error(this.error, observer);
        }
}
