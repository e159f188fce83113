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
        int i = 0;
        while (true) {
            int length = args.length;
            if (i >= length) {
                break;
            }
            Object arg = args[i];
            if (arg == null) {
                text = "null";
            } else {
                try {
                    text = arg.toString();
                } catch (Exception e) {
                    String name = arg.getClass().getName();
                    int identityHashCode = System.identityHashCode(arg);
                    String hexString = Integer.toHexString(identityHashCode);
                    StringBuilder sb = new StringBuilder(name.length() + 1 + String.valueOf(hexString).length());
                    sb.append(name);
                    sb.append("@");
                    sb.append(hexString);
                    String identity = sb.toString();
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(identity), e);
                    String name2 = e.getClass().getName();
                    StringBuilder sb2 = new StringBuilder(name2.length() + 8 + identity.length() + 1);
                    sb2.append("<");
                    sb2.append(identity);
                    sb2.append(" threw ");
                    sb2.append(name2);
                    sb2.append(">");
                    text = sb2.toString();
                }
            }
            // The converted text is written back into args, so an array passed in directly holds
            // strings afterwards.
            args[i] = text;
            i++;
        }
        // Presizes the buffer at 16 characters per argument plus the template length.
        StringBuilder sb3 = new StringBuilder((args.length * 16) + template.length());
        int i2 = 0;
        int i3 = 0;
        int length2;
        while (true) {
            length2 = args.length;
            if (i2 >= length2) {
                break;
            }
            // Trace: "a %s b %s" with x, y, z gives "a x b y [z]"; with only x it gives "a x b
            // %s", since unmatched placeholders stay literal.
            int indexOf = template.indexOf("%s", i3);
            if (indexOf == -1) {
                break;
            }
            sb3.append((CharSequence) template, i3, indexOf);
            sb3.append(args[i2]);
            i3 = indexOf + 2;
            i2++;
        }
        // With no arguments the loop never runs and the template comes back unchanged.
        sb3.append((CharSequence) template, i3, template.length());
        if (i2 < length2) {
            sb3.append(" [");
            sb3.append(args[i2]);
            for (int i4 = i2 + 1; i4 < args.length; i4++) {
                sb3.append(", ");
                sb3.append(args[i4]);
            }
            sb3.append(']');
        }
        return sb3.toString();
    }
}
