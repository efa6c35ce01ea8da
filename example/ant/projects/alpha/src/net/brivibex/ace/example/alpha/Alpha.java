package net.brivibex.ace.example.alpha;

/** The class the alpha project's jar holds. */
public class Alpha {
}
