// Rewrites a jar's android.support.* names to androidx.* (what Gradle's Jetifier does for SmartRefreshLayout).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.util.Collections;

/**
 * Reads an input jar path from args[0] and writes the rewritten jar to args[1]; with fewer than
 * two arguments it throws ArrayIndexOutOfBoundsException before any work.
 */
public class Jetify {
    public static void main(String[] args) {
        // Uses Jetifier's default mapping config on exactly one input-to-output mapping, and keeps
        // the timestamps of the previous entries.
        Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, true,
                false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS())
                .transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), false);
    }
}
