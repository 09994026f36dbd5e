import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TransformationResult;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Rewrites support-library references (android.support.*) in pre-AndroidX AARs to their
 * AndroidX names, as Gradle's android.enableJetifier=true does: class files, layout/XML
 * resources, manifest, proguard files. Uses Google's jetifier-processor (Maven Central,
 * com.android.tools.build.jetifier) with its bundled default mapping.
 *
 * Run (source-file mode, JDK 11+):
 *   java -cp 'target/jetifier/*' tools/Jetify.java IN.aar OUT.aar [IN2.aar OUT2.aar ...]
 */
@SuppressWarnings("deprecation")
public class Jetify {
    public static void main(String[] args) {
        // Arguments must come in IN/OUT pairs. Zero arguments or an odd count such as three exits
        // with status 2 before the config is loaded.
        if (args.length == 0 || args.length % 2 != 0) {
            System.err.println("usage: Jetify IN.aar OUT.aar [IN2.aar OUT2.aar ...]");
            System.exit(2);
        }
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        if (config == null) throw new IllegalStateException("jetifier default config not found");
        // Same settings as AGP's JetifyTransform: forward mode, not rewriting the support
        // library itself, fall back for unknown types, strip jar signatures.
        Processor processor = Processor.Companion.createProcessor3(
                config,
                /* reversedMode */ false,
                /* rewritingSupportLib */ false,
                /* useFallbackIfTypeIsMissing */ true,
                /* allowAmbiguousPackages */ false,
                /* stripSignatures */ true,
                /* dataBindingVersion */ null);
        // Insertion order keeps the pairs in command-line order.
        Set<FileMapping> mappings = new LinkedHashSet<>();
        // Step by two: args[i] is the input AAR and args[i + 1] is its output.
        for (int i = 0; i < args.length; i += 2) {
            File out = new File(args[i + 1]);
            // A leftover output from an earlier run is removed first. The return value is ignored,
            // since delete returns false without throwing when the file is absent.
            out.delete();
            mappings.add(new FileMapping(new File(args[i]), out));
        }
        TransformationResult result = processor.transform2(mappings,
                /* copyUnmodifiedLibsAlso */ true, /* skipLibsWithAndroidXReferences */ false);
        // The total is the number of mappings, so AARs that were not modified still count toward
        // it.
        System.out.println("Jetify: " + result.getNumberOfLibsModified() + " of " + mappings.size()
                + " AAR(s) rewritten from android.support to androidx");
    }
}
