package app.mvvm.core.binding.command;

import m.v.a.c.b.a;

/**
 * Stand-in for the MVVM library's binding command (not served): a layout's click runs execute(),
 * which runs the action.
 */
public class ViewCommand<T> {

    private final a action;

    public ViewCommand(a action) {
        this.action = action;
    }

    public void execute() {
        action.call();
    }
}
