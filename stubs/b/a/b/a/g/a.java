package b.a.b.a.g;

/**
 * Stand-in for a task's completion listener.
 */
public interface a<T> {
	void a(e<T> task);
}
