package app.data;

/** The store that AdServices shares between its tracker and its dispatcher. */
public class DataStore {
}
