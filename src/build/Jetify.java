import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/** java -cp CLASSPATH Jetify.java IN.aar OUT.aar : rewrites a pre-AndroidX AAR (android.support.*) to AndroidX. */
public class Jetify {
  public static void main(String[] a) {
    Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
        .transform2(Set.of(new FileMapping(new File(a[0]), new File(a[1]))), true, false);
  }
}
