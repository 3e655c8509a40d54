package m.v.a.c.b;

/**
 * Stand-in for the MVVM library's binding action (not served): the code a ViewCommand runs.
 */
public interface a {
    void call();
}
