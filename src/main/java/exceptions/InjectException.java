package exceptions;

/**
 * A value could not be copied; the message template's {} marks are filled with the arguments.
 */
public class InjectException extends RuntimeException {
    public InjectException(Throwable cause, String template, Object... args) {
        super(format(template, args), cause);
    }

    private static String format(String template, Object... args) {
        final StringBuilder out = new StringBuilder();
        int from = 0;
        for (final Object arg : args) {
            final int mark = template.indexOf("{}", from);
            if (mark < 0) {
                break;
            }
            out.append(template, from, mark).append(arg);
            from = mark + 2;
        }
        return out.append(template.substring(from)).toString();
    }
}
