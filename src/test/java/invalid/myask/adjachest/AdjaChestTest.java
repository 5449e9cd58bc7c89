/*
 * Loads the mod through Loader.load twice: first on the server side, which must set CommonProxy
 * and write a default config that starts with the setting's comment and ends with the setting off;
 * then, after the file is edited to true, on the client side, which must set ClientProxy and read
 * true back.
 */
package invalid.myask.adjachest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import cpw.mods.fml.common.Loader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdjaChestTest {

    @TempDir
    File configDir;

    @AfterEach
    void restoreSetting() {
        // The setting is static, so it is reset after each test.
        Config.require_face_same = false;
    }

    @Test
    void loadsTheSidedProxyAndTheConfigAtPreInit() throws Exception {
        Loader.load(AdjaChest.class, false, configDir);
        assertEquals(CommonProxy.class, AdjaChest.proxy.getClass());
        Path config = new File(configDir, "adjachest.cfg").toPath();
        String written = new String(Files.readAllBytes(config), "UTF-8");
        assertTrue(written.startsWith("general {\n    # Only pair") && written.endsWith("B:require_face_same=false\n}\n"));
        assertFalse(Config.require_face_same);

        Files.write(config, "general {\n    B:require_face_same=true\n}\n".getBytes("UTF-8"));
        Loader.load(AdjaChest.class, true, configDir);
        assertEquals(ClientProxy.class, AdjaChest.proxy.getClass());
        assertTrue(Config.require_face_same);
    }
}
