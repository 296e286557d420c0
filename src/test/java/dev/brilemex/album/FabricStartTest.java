/*
 * Runs the StartTest checks against a client started once with the fabric loader.
 */
package dev.brilemex.album;

import org.junit.jupiter.api.BeforeAll;

class FabricStartTest extends StartTest {
    @BeforeAll
    static void boot() throws Exception {
        mc = Game.start("fabric");
    }
}
