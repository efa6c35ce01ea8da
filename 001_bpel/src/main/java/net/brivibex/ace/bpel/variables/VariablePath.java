package net.brivibex.ace.bpel.variables;

/**
 * Holds the parts of a variable key.
 * <ul>
 * <li>String type (the type name resolved from the schema)</li>
 * <li>String path (a path to a deep property on a complex object reference)</li>
 * <li>String name (the primary key name of this variable)</li>
 * </ul>
 */
final class VariablePath {

    private VariablePath() {
    }

    private String type;
    private String path;
    private String name;

    private boolean hasDot() {
        return path.indexOf(".") != -1;
    }

    static boolean isDotted(VariablePath method) {
        return method.hasDot();
    }

    static String getPath(VariablePath method) {
        return method.path;
    }

    static String getName(VariablePath method) {
        return method.name;
    }

    static String getType(VariablePath method) {
        return method.type;
    }

    VariablePath(PathMarker marker) {
        this();
    }

    static String setType(VariablePath method, String type) {
        method.type = type;
        return type;
    }

    static String setName(VariablePath method, String name) {
        method.name = name;
        return name;
    }

    static String setPath(VariablePath method, String path) {
        method.path = path;
        return path;
    }
}
