// Stand-in for Brigadier's CommandSyntaxException (host; see stubs/README.md)
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

/**
 * Carries a plain string message with the input and cursor; Brigadier's exception also holds a
 * CommandExceptionType and a Message object.
 */
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;
    private static final int CONTEXT_AMOUNT = 10;

    private final String message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public static CommandSyntaxException create(String message, StringReader reader) {
        return create(message, reader, reader.getCursor());
    }

    public static CommandSyntaxException create(String message, StringReader reader, int cursor) {
        return new CommandSyntaxException(message, reader.getString(), cursor);
    }

    // Raw message, plus " at position N: <context>" when the input is known.
    @Override
    public String getMessage() {
        String context = getContext();
        return context == null ? message : message + " at position " + cursor + ": " + context;
    }

    public String getRawMessage() { return message; }
    public String getInput() { return input; }
    public int getCursor() { return cursor; }

    public String getContext() {
        if (input == null || cursor < 0) {
            return null;
        }
        int end = Math.min(cursor, input.length());
        int start = Math.max(0, end - CONTEXT_AMOUNT);
        return (start > 0 ? "..." : "") + input.substring(start, end) + "<--[HERE]";
    }
}
