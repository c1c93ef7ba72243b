package b.a.b.a.g;

import android.app.Activity;

/**
 * Stand-in for a Google Play services task. It is complete when made, so each listener handed to
 * it is called at once: a success with c(), a failure with its exception.
 */
public final class e<T> {

	private final T result;
	private final Exception exception;

	public e(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public boolean b() {
		return exception == null;
	}

	public T c() {
		return result;
	}

	public e<T> a(Activity activity, a<T> listener) {
		listener.a(this);
		return this;
	}

	public e<T> a(c<? super T> listener) {
		if (b()) {
			listener.a(result);
		}
		return this;
	}

	public e<T> a(b_2 listener) {
		if (!b()) {
			listener.a(exception);
		}
		return this;
	}
}
