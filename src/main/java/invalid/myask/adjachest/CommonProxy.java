/*
 * Pre-initialisation work for both sides: hands FML's suggested config file to
 * Config.synchronizeConfiguration, then logs the version.
 */
package invalid.myask.adjachest;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;

public class CommonProxy {
    
    public void preInit(FMLPreInitializationEvent event) {
        Config.synchronizeConfiguration(event.getSuggestedConfigurationFile());

        AdjaChest.LOG.info("I am AdjaChest at version " + Tags.VERSION);
    }
    
}
