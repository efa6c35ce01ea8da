package net.brivibex.ace.example.beta;

/** The class the beta project's jar holds. */
public class Beta {
}
