// Stand-in for the Cocos2d-x JavaScript bridge: there is no JavaScript engine here, so the
// script is printed to standard output, one line, instead of being evaluated.
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        System.out.println("[Cocos2dxJavascriptJavaBridge] evalString: " + script);
    }
}
