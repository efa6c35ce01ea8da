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

    static boolean isDotted(VariablePath variablePath) {
        return variablePath.hasDot();
    }

    static String getPath(VariablePath variablePath) {
        return variablePath.path;
    }

    static String getName(VariablePath variablePath) {
        return variablePath.name;
    }

    static String getType(VariablePath variablePath) {
        return variablePath.type;
    }

    VariablePath(PathMarker marker) {
        this();
    }

    static String setType(VariablePath variablePath, String type) {
        variablePath.type = type;
        return type;
    }

    static String setName(VariablePath variablePath, String name) {
        variablePath.name = name;
        return name;
    }

    static String setPath(VariablePath variablePath, String path) {
        variablePath.path = path;
        return path;
    }
}
