/*
 * Runs the demo test with the detect scene, which must leave four screenshots.
 */
package dev.brilemex.album;

class DetectDemoTest extends DemoTest {
    @Override
    String scene() {
        return "detect";
    }

    @Override
    int shots() {
        return 4;
    }
}
