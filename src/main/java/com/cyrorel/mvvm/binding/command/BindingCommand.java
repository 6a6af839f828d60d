/*
 * A command that holds either a no-argument action or a one-argument consumer, plus an optional
 * guard. The constructor used decides which execute overload does anything: execute() runs only
 * the action and execute(T) only the consumer. Calling the other overload silently does nothing.
 */
package com.cyrorel.mvvm.binding.command;

import com.cyrorel.mvvm.binding.BindingAction;
import com.cyrorel.mvvm.binding.BindingConsumer;
import com.cyrorel.mvvm.binding.BindingFunction;

/**
 * Unified Processing Command Object
 *
 * @param <T>
 */
public class BindingCommand<T> {
    private BindingAction execute;
    private BindingConsumer<T> consumer;
    private BindingFunction<Boolean> canExecute;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    /**
     *
     * @param execute
     * @param canExecute  Can it be executed
     */
    public BindingCommand(BindingAction execute, BindingFunction<Boolean> canExecute) {
        this.execute = execute;
        this.canExecute = canExecute;
    }

    public BindingCommand(BindingConsumer<T> consumer, BindingFunction<Boolean> canExecute) {
        this.consumer = consumer;
        this.canExecute = canExecute;
    }

    /**
     * Executive command，No parameters
     */
    public void execute() {
        // The null check short-circuits, so the guard is evaluated on every call only for commands
        // that have an action.
        if (execute != null && canExecute()) {
            execute.call();
        }
    }

    /**
     * Executive command，With parameters
     */
    public void execute(T parameter) {
        if (consumer != null && canExecute()) {
            consumer.call(parameter);
        }
    }

    /**
     * Is this command executable
     *
     * @return
     */
    private boolean canExecute() {
        // Without a guard the command is always executable.
        if (canExecute == null) {
            return true;
        }
        return canExecute.call();
    }
}
