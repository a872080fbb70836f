/*
 * Builds random worker names by drawing a first name from either the male or the female pool, then
 * a family name from a separate pool, and joining the two with a space.
 */
package apps.vbnl.android.cartycoondemo.data;

public class workernames {
	
	// BOY NAMES
	private static final String[] male_firstnames = {
		"Julio", "Kurt", "Milagros", "Mathew", "Clayton", "Nelson", "Javier", "Darren", "Christian", "Darryl", "Mathew", "Clinton", 
		"Guy", "Erik", "Darren", "Fernando", "Kurt", "Gay", "Cirilo", "Hugh", "Darryl", "Julio", "Darren", "Darryl", "Max"
	};
	
	// GIRL NAMES
	private static final String[] female_firstnames = {
		"Darcy", "Roslyn", "Althea", "Kelly", "Katy", "Cody", "Margery", "Mallory", "Rosalinda", "Karina", "Esmeralda", "Elinor", 
		"Katy", "Lonnie", "Selena", "Kelly", "Jami", "Chandra", "Sofia", "Earlene", "Edwina", "Claire", "Louisa", 
		"Earnestine", "Emilia", "Tanisha", "Rosalinda", "Jessie", "Lorrie", 
	};
	
	// FAMILY NAMES
	private static final String[] familynames = {
		"Hemming", "Barile", "Guillaume", "Reifsteck", "Huling", 
		"Rentschler", "Puzo", "Feltmann", "Godbey", "Badon",  
		"Hartline", "Scarboro", "Mcquinn", "Creasy", "Reynold", 
		"Lampert", "Granillo", "Mondor", "Eckenrode", "Grandy",
		"Beier", "Bench", "Amaker", "Stagner", "Firth", 
		"Sons", "Plath", "Klem", "Spinella", "Trabue", 
		"Ruther", "Bohl", "Pae", "Normandeau", "Auzenne", 
		"Hibdon", "Wyllie", "Gedeon", "Sibrian", "Redel",
		"Ptacek", "Vassallo", "Nida", "Milazzo", "Dresser",
		"Apo", "Rothberg", "Lawver", "Cirilo", "Gerke",
		"Broad", "Motz", "Gump", "Najar", "Willet",
		"Necessary", "Pelt"

	};

	/**
	 * Returns a new, random male or female name.
	 * 
	 * @return Name as a string: first name and family name separated by a space
	 */
	public static String getNewName(boolean female) {
		int r;
		String name = "";
		
		if (female) {
			// Math.random() lies in [0,1), so with 29 female names the cast truncates r to 0
			// through 28.
			r = (int)(Math.random() * female_firstnames.length) ;			
			name += female_firstnames[r];
		} else {
			r = (int)(Math.random() * male_firstnames.length) ;			
			// Some first names appear more than once in the male pool (Darren three times), so
			// they are drawn more often than names listed once.
			name += male_firstnames[r];
		}
		
		// The family name is drawn independently from its 57 entries, so the same full name can be
		// produced on two calls.
		r = (int)(Math.random() * familynames.length) ;
		name += " " + familynames[r];
		
		return name;
	}

}
