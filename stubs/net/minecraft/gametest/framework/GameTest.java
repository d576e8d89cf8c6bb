// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.gametest.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a game test method: static, taking a {@link GameTestHelper}. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface GameTest {

    /** template: the structure the test runs in */
    String m_177046_() default "";
}
