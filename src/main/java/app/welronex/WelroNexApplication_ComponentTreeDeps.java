/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package app.welronex;

public final class WelroNexApplication_ComponentTreeDeps {
}
