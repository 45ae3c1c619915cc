package com.bramevik.beautifulpicture;

/**
 * The ad and link settings kept as a JSON object under the "vinay" preference, read with Gson.
 * tenor31 and tenor32 are the launch and exit ad settings (see substance); export is compared
 * with "makers" and convenient with the strand + adil counters; denise picks the link branch of
 * the primary button.
 */
public class prostores
{
    String tenor31, tenor32, export, denise;
    long convenient;
}
