package invalid.myask.adjachest;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

/**
 * The mod's settings, read from its config file at pre-init.
 */
public class Config {

    /**
     * When false, chests of any facing pair and are re-faced; when true, only chests with the same
     * facing, not facing along the pair's axis, pair.
     */
    public static boolean require_face_same = false;

    public static void synchronizeConfiguration(File configFile) {
        Configuration configuration = new Configuration(configFile);

        require_face_same = configuration.getBoolean("require_face_same", Configuration.CATEGORY_GENERAL, false,
            "Only pair chests that face the same way, and not along the line between them.");

        // Saves only when loading changed something, such as adding a missing setting with its
        // default, so an unchanged file is not rewritten.
        if (configuration.hasChanged()) {
            configuration.save();
        }
    }
}
