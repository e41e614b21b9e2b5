/*
 * Supplies the parser's user-facing message texts as a Java resource bundle, in which each row of
 * a two-column table pairs a dotted numeric key with a message template or a short label. The
 * table is created lazily on the first getContents call and kept in a static field, so every
 * instance of the bundle shares the same array once it exists. Callers look entries up by key
 * through the inherited ResourceBundle methods. Many templates carry numbered placeholders such as
 * {0} and {1}, which the caller fills with arguments when formatting.
 */
package com.wm.excel.parse.resources;

import com.wm.excel.parse.Util;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle calls getContents when it first needs its entries and builds its own
 * key-to-value map from the returned rows. After that, a key absent from the table makes getString
 * or getObject throw MissingResourceException.
 */
public class Resources extends ListResourceBundle
{
  /**
   * Shared by all instances and null until buildContents assigns the full table. It is
   * package-visible, so code in the same package can read or replace the array directly.
   */
  static Object[][] contents=null;

  /**
   * Returns the shared table, building it first if it is still null. The null test here runs
   * without a lock, so calls after the first build skip synchronization, and buildContents repeats
   * the test while holding the lock.
   */
  public Object[][] getContents()
  {
    if(contents==null)
      buildContents();
    // Every call after the first returns the same array object rather than a copy, so a change to
    // a row made by any caller is seen by every instance.
    return contents;
  }
  /**
   *  builds the contents.  Stored in a static field so it only happens once.
   *  Synchronized so other threads don't try to build it too.
   */
  private synchronized void buildContents()
  {
    // Second check made while holding this instance's lock. A thread that waited on the lock while
    // another thread built the table finds it non-null here and leaves the existing array in place
    // instead of allocating another one.
    if(contents==null)
    {
      // Each row is {key, value}. Keys are grouped by their six-digit prefix, for example 000011
      // holds parse-error texts and the 9000xx error-code descriptions. Row order has no effect
      // because lookup goes by key, which is why 000008.000007 can sit before 000008.000006.
      // Backticks appear where quotes or apostrophes would be, because if a template passes
      // through java.text.MessageFormat, a plain apostrophe starts a quoted section and would hide
      // the placeholders after it. Several 000011 texts begin with a tab character, and the last
      // rows take their keys from Util constants. A null key or value in any row makes
      // ListResourceBundle throw NullPointerException when it loads the table.
      contents=new Object[][]{
      {"000000.000000", "Could not find file: {0}" },
      {"000000.000001", "SEF format error" },
      {"000000.000002", "Transaction set not defined: {0}" },
      {"000000.000003", "Error parsing validator for element : {0}; {1}" },
      {"000000.000004", "Nested [" },
      {"000000.000005", "Invalid field reference, no element name found before `]` character encountered. Ref = `{0}`" },
      {"000000.000006", "Invalid element declaration: {0}. Value = `{1}`" },
      {"000000.000007", "Trying to reset ordinal number" },
      {"000000.000008", "Too many `,` characters in element {0} " },
      {"000000.000009", "Unexpected `@` in element {0}" },
      {"000000.000010", "Unexpected end of definition" },
      {"000000.000011", "Unable to find definition" },
      {"000000.000012", "Can`t have optional repeating element followed by mandatory element" },
      {"000000.000013", "Could not find referenced node: {0}" },
      {"000000.000014","Error parsing {0} definition: {1} {2}" },
      {"000000.000015","Unable to determine envelope information" },
      {"000000.000016","Found unexpected: `^`. Starting new area prior to closing segment.  Expecting `]`" },
      {"000000.000017","Found nested Segment definitions" },
      {"000000.000018","Found unmatched `]`" },
      {"000000.000019","Found nested anonymous loops, as identified by `{{` : can`t define structure to parse this" },
      {"000000.000020","Unexpected `{` character. Loop occuring in segment definition" },
      {"000000.000021","Loop Contains no segments"},
      {"000000.000022","Found loop close `}` in segment definition.  Expecting `]`"},
      {"000000.000023","Unable to parse number [{0}]"},
      {"000000.000024","No sets defined in SEF file"},
      {"000000.000025","Set not defined: {0}"},
      {"000000.000026","Unable to find Flat File Dictionary: {0}"},
      {"000000.000027","Unable to parse Transaction set {0}: {1}"},
      {"000000.000028", "Number format error trying to parse element: {0}" },
      {"000000.000029", "Cannot parse a transaction that contains consecutive loops with the same name.  This transaction contains two consecutive loops called: {0}.  "},
        
      {"000001.000000","Type not allowed {0}"},
      {"000001.000001","Type not allowed {0}, must be {1}"},
      {"000001.000002","Type not allowed {0}, must be {1} or {2}"},

      {"000002.000000","Invalid syntax rule"},
      {"000002.000001","Invalid Conditional format"},
      {"000003.000000", "Delimiters not set" },
      {"000003.000001", "Maximum Record size ({0}) exceeded" },
      
      {"000004.000000","Fixed Length Record: Cannot read entire record"},
      {"000004.000001","Fixed record length must be a natural number"},

      {"000005.000000","record"},
      {"000005.000001","composite"},
      {"000005.000002","field"},
      {"000005.000003","Unknown type {0}"},

      {"000006.000000","Flat File Schema"},
      {"000006.000001","Flat File Schema Plug-in"},

      {"000007.000000","Flat File Schema Dictionary " },
      {"000007.000001","Flat File Schema Dictionary plug-in" },

      {"000008.000000","Invalid composite extractor" },
      {"000008.000001","{1}, Default Value=`{0}` " },
      {"000008.000002","Field={0}" },
      {"000008.000003","ID={0}" },
      {"000008.000004","Field={0}" },
      {"000008.000005","Pos.={0}-{1}" },
      {"000008.000007","Pos.={0} to end" },
      {"000008.000006","Invalid input, cannot be negative number: {0}" },
      
      {"000009.000000","Flat File Schema Dictionary not set for reference {0}"},
      {"000009.000001","Definition of type {0} called `{1}` not found in Dictionary {2}"},

      {"000010.000001","Lengths in Partition segment do not match: `{0}`"},
      {"000010.000002","Range values cannot be null"},
      {"000010.000003","Range lengths do not match start = `{0}`, end = `{1}`"},
      {"000010.000004","Conditional Validator; Criteria= `{0}`; {1} valid conditions" },
      {"000010.000005","Length Validator; min = {0}, max = {1}" },
      {"000010.000006","Code List Validator; code list= `{0}`" },
      {"000010.000007","Minimum value cannot be negative" },
      {"000010.000008","Maximum value cannot be less than minimum value" },
      {"000010.000009","Ranges only support characters in the ranges a-z, A-Z or 0-9" },

      {"000011.000001","Parse Error at: {0}; reference = {1}" },
      {"000011.000101","\tcondition string = {0}" },
      {"000011.000002","\tbad data = {0}" },
      {"000011.000003","\tError Code = {0}" },
      {"000011.000004","\tContanined Errors:" },

      {"000011.000100","\tError Details:" },
      {"000011.900001","Missing mandatory element"},
      {"000011.900002","Conditional element missing"},
      {"000011.900003","Unexpected element.  The record or composite data contains more fields than are in the record or composite definition."},
      {"000011.900004","Element too long"},
      {"000011.900005","Element too short"},
      {"000011.900006","Invalid character"},
      {"000011.900007","Invalid code"},
      {"000011.900008","Invalid date"},
      {"000011.900009","Invalid time"},
      {"000011.900010","Exclusion condition(s) violated: {0}"},
      {"000011.900011","Unrecognized element" },
      {"000011.900012","Unexpected element" },
      {"000011.900014","Maximum occurs exceeded.  The record occured more times in the data than allowed by the flat file schema definition." },
      {"000011.900015","Minimum occurs not reached"},
      {"000011.900016","Element has nested errors"},
      {"000011.900017","String could not be formatted properly. {0}"},
      {"000011.900018","String could not be formatted properly."},
      {"000011.900099","Other error"},
	  {"000011.900019","Missing element required by conditional validation rule."},
	  {"000011.900020","Element present that is prohibited by conditional validation rule."},
	  {"000011.900098","Exclusion condition violated."},

      {"000012.000001","Cannot have null NodeDefinition"},
      {"000012.000002","Please specify a RecordParser for Flat File Schema: {0}"},
      {"000012.000003","Please specify a Default Record or RecordIdentifier for Flat File Schema: {0}"},
      {"000012.000004","Found no valid records" },
	  {"000012.000005", "No delimiters were specified and the record identifer is an Nth Field Identifier.  Please specify a field delimiter character." },
	  {"000012.000006", "No field deilimiter was specifed and the record identifer is an Nth Field Identifier.  Please specify a field delimiter character." },
	  
	  {"000013.000001", "Error loading config file: {0}"},
	  {"000013.000002", "Missing envelope start for standard: {0}"},
	  {"000013.000003", "Missing envelope end for standard: {0}"},
      {"000013.000004", "Missing document start for standard: {0}"},
      {"000013.000005", "Missing document end for standard: {0}"},
      {"000013.000006", "Missing envelope definition for standard: {0}"},
      {"000013.000007", "Missing sef file `{0}` for stanard `{1}`"},
      {"000013.000008", "Configuration error: {0}"},

      {"000014.000001","Varible Length Parser requires RawReader data source. Use convertToValues method to get RawReader"},
      {"000014.000002","Variable Length file format invalid, could not read 2 bytes to determine record length"},
      {"000014.000003","Variable Length file format invalid, file ended before record filled"},
      {"000014.000004","Varible Length Parser requires RawWriter data sink."},

      {"000015.000001","`{0}` is not a valid name. {1}"},
      {"000015.000002","`{0}` is not a valid name."},
      {"000015.000003","Cannot save changes to dictionary {0}.  Dictionary is not locked."},
      {"000015.000004","Cannot save changes to schema {0}.  Schema is not locked."},
      {"000015.000005","Specified an invalid schema `{0}`, is not a Flat File Schema."},
      {"000015.000006","Cannot create flat file schema `{0}` in package `{1}`, package does not exist."},
      {"000015.000007","Cannot create flat file dictionary `{0}` in package `{1}`, package does not exist."},

      {"000016.000001","Record Identifier cannot use a negative value"},
      {"000017.000000","Character location cannot be a negative value"},
      
      {"000019.000001","Unable to obtain delimiters.  Input source too short."},
      
      {Util.CANT_BE_NULL,"Please specify a value."},
      {Util.INVALID_NUM_FORMAT,"Specified an invalid number format: `{0}`."},
      {Util.INVALID_STRING,"String contains too many characters: `{0}`."},
	  {Util.INVALID_UNICODE,"Invalid unicode escape: `{0}`.  Must follow format \\uXXXX. "},
      {Util.STRING_TOO_LONG,"Please specify a single character.  Invalid input: `{0}`."},
      {Util.UNKNOWN_ESCAPE_TYPE,"Cannot handle escape type: `{0}`.  Allowed values are : `\\n`, `\\t`, `\\r`, `\\f`, `\\'` and `\\\"`."},
      {Util.INVALID_HEX,"Hexidecimal string must take the form `0xZZ`. String `{0}` is not a valid hex string."},
      {Util.INVALID_OCT,"Ocatal string must take the form `0xZ`. String `{0}` is not a valid octal string."},

      
      };
    }
  }
}
