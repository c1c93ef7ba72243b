package b.a.b.a.g;

/**
 * Stand-in for a task's failure listener.
 */
public interface b_2 {
	void a(Exception e);
}
