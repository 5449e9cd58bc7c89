/*
 * Mod entry point: FML loads it for 1.7.10 and calls preInit during pre-initialisation. It holds
 * the shared logger and forwards preInit to the proxy FML injects for the current side.
 */
package invalid.myask.adjachest;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(
    modid = AdjaChest.MODID,
    version = Tags.VERSION,
    name = AdjaChest.MODNAME,
    acceptedMinecraftVersions = "[1.7.10]")
public class AdjaChest {

    public static final String MODID = "adjachest";
    public static final String MODNAME = "AdjaChest";
    public static final Logger LOG = LogManager.getLogger(MODID);

    /**
     * FML fills this with a ClientProxy on the client and a CommonProxy on a dedicated server.
     */
    @SidedProxy(
        clientSide = "invalid.myask.adjachest.ClientProxy",
        serverSide = "invalid.myask.adjachest.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preInit(event);
    }

}
