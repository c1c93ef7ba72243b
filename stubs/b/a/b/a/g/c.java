package b.a.b.a.g;

/**
 * Stand-in for a task's success listener.
 */
public interface c<T> {
	void a(T result);
}
