/*
 * Fills a template's %s placeholders with string forms of the arguments without letting a failing
 * toString escape. Arguments are first converted to text in place, then spliced into the template
 * from left to right.
 */
package app.core;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class TemplateFormatter {
    // Replaces each %s with the next argument; arguments left over are appended in square brackets.
    public static String formatTemplate(String template, Object... args) {
        String text;
        int argIndex = 0;
        while (true) {
            if (argIndex >= args.length) {
                break;
            }
            Object arg = args[argIndex];
            if (arg == null) {
                text = "null";
            } else {
                try {
                    text = arg.toString();
                } catch (Exception e) {
                    String name = arg.getClass().getName();
                    String hexString = Integer.toHexString(System.identityHashCode(arg));
                    StringBuilder sb = new StringBuilder(name.length() + 1 + hexString.length());
                    sb.append(name);
                    sb.append("@");
                    sb.append(hexString);
                    String identity = sb.toString();
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(identity), e);
                    String exceptionName = e.getClass().getName();
                    StringBuilder sb2 = new StringBuilder(exceptionName.length() + 8 + identity.length() + 1);
                    sb2.append("<");
                    sb2.append(identity);
                    sb2.append(" threw ");
                    sb2.append(exceptionName);
                    sb2.append(">");
                    text = sb2.toString();
                }
            }
            // The converted text is written back into args, so an array passed in directly holds
            // strings afterwards.
            args[argIndex] = text;
            argIndex++;
        }
        // Presizes the buffer at 16 characters per argument plus the template length.
        StringBuilder builder = new StringBuilder((args.length * 16) + template.length());
        int nextArg = 0;
        int templateStart = 0;
        int argCount;
        while (true) {
            argCount = args.length;
            if (nextArg >= argCount) {
                break;
            }
            // Trace: "a %s b %s" with x, y, z gives "a x b y [z]"; with only x it gives "a x b
            // %s", since unmatched placeholders stay literal.
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[nextArg]);
            templateStart = placeholderStart + 2;
            nextArg++;
        }
        // With no arguments the loop never runs and the template comes back unchanged.
        builder.append(template, templateStart, template.length());
        if (nextArg < argCount) {
            builder.append(" [");
            builder.append(args[nextArg]);
            for (int index = nextArg + 1; index < args.length; index++) {
                builder.append(", ");
                builder.append(args[index]);
            }
            builder.append(']');
        }
        return builder.toString();
    }
}
