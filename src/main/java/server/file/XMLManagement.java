/*
 * Stores table-like records in XML files and supports reading them, looking one up by a key child,
 * appending, updating in place, removing, and creating a file. The root element holds repeated
 * record elements, and each record is a run of named child elements with text values. Every public
 * operation parses the file again from disk and, if it changes anything, rewrites the whole file
 * through WriteXMLDocument, so no DOM is shared between calls. Columns are found by position: a
 * record's child nodes are taken to alternate between whitespace text and elements, so the column
 * count is half the child count and column c sits at child index 2c+1. Most methods log and
 * swallow exceptions and report failure as false, 0, -1 or null.
 */
package server.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class XMLManagement {
	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	private Logger log = null;
	public XMLManagement(){
		log = LogManager.getLogger(this.getClass().getName());
	}

	/**
	 * Every parse in this class goes through this factory. setFeature throws
	 * ParserConfigurationException when the parser does not support a feature, and each caller's
	 * catch blocks then turn that into its failure value.
	 */
	private DocumentBuilderFactory newDocumentBuilderFactory() throws ParserConfigurationException {
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		// external entities are never resolved while parsing
		docFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return docFactory;
	}

	/**
	 * Makes the file's records match the expected column names, and returns true unless an
	 * exception occurs. A missing file is created and filled with the rows DataDefault gives. An
	 * existing file whose first record has a different column count than tagElement is rebuilt,
	 * and columns are renamed by position.
	 */
	public boolean CheckTagElement(String xmlFileName, String tagName, String[] tagElement) {
		boolean result = false;
		try {
			if (new File(xmlFileName).exists()) {
				DocumentBuilderFactory docFactory = newDocumentBuilderFactory();
				DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
				org.w3c.dom.Document document = docBuilder.parse(new File(xmlFileName));
				document.normalizeDocument();
				NodeList listOfData = document.getElementsByTagName(tagName);
				int totalChilds = 0;
				String[][] data = null;
				String[][] new_data = null;
				int totalDatas = listOfData.getLength();
				if (totalDatas > 0) {
					// Example: <row>\n <a>1</a>\n <b>2</b>\n</row> has five child nodes (text, a,
					// text, b, text), and 5 / 2 gives 2 columns. Only the first record is
					// measured, and it stands for all of them.
					totalChilds = listOfData.item(0).getChildNodes().getLength() / 2;
					data = new String[totalDatas][totalChilds];
					new_data = new String[tagElement.length][2];
				}
				// When the counts already match, nothing is read or written, even if the column
				// names differ. With no records, totalChilds is 0, the loops do nothing, data
				// stays null and the file is left as it is.
				if (totalChilds != tagElement.length) {
					String value = "";
					for (int r = 0; r < totalDatas; r++) {
						for (int c = 0; c < totalChilds; c++) {
							value = "";
							// The column name is taken from each record's own child at index 2c+1,
							// and the value is then looked up by that name, so the first
							// descendant with that name wins.
							String childNode = listOfData.item(r).getChildNodes().item((c * 2) + 1).getNodeName();
							Node readNode = listOfData.item(r);
							if (readNode.getNodeType() == Node.ELEMENT_NODE) {
								Element readElement = (Element) readNode;
								if (readElement != null) {
									try {
										value = readElement.getElementsByTagName(childNode).item(0).getChildNodes()
												.item(0).getNodeValue();
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
								// Blank values are stored as a single space. Writing " " instead
								// of "" leaves the element with a text child, and the readers and
								// setValue rely on that text child.
								if (value.trim().equals("")) {
									value = " ";
								}
								data[r][c] = value;
							}
						}
					}
					if (data != null) {
						// NewFileXML runs only when the delete succeeds. If the delete fails, the
						// old records stay and the rebuilt ones are appended after them.
						if (DeleteFileXML(xmlFileName)) {
							NewFileXML(xmlFileName);
						}
						for (int r = 0; r < totalDatas; r++) {
							value = "";
							// Example: an old record with columns (id, name) and tagElement {id,
							// name, note} becomes id=old id, name=old name, note=" ". With fewer
							// expected names than old columns, the trailing old columns are
							// dropped.
							for (int c = 0; c < tagElement.length; c++) {
								// new_data is reused for every record. AddXMLDocument copies its
								// strings into new DOM nodes before the next row overwrites them.
								new_data[c][0] = tagElement[c];
								if (c < totalChilds) {
									value = data[r][c];
								} else {
									value = " ";
								}
								if (value.trim().equals("")) {
									value = " ";
								}
								new_data[c][1] = value;
							}
							AddXMLDocument(xmlFileName, tagName, new_data);
						}
					}
				}
			} else {
				NewFileXML(xmlFileName);
				Vector vectorData = DataDefault.getDataDefault(xmlFileName, tagElement);
				if (vectorData != null) {
					for (int i = 0; i < vectorData.size(); i++) {
						AddXMLDocument(xmlFileName, tagName, (Object[][]) vectorData.get(i));
					}
				}
			}
			result = true;

		} catch (SAXParseException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Runs CheckTagElement first, which may rewrite the file, and then parses the file again to
	 * return a records-by-columns matrix. The result is null when the check fails, when there are
	 * no records, or when parsing fails.
	 */
	public String[][] ReadXMLDocument(String xmlFileName, String tagName, String[] tagElement) {
		String[][] result = null;
		try {
			if (CheckTagElement(xmlFileName, tagName, tagElement)) {
				DocumentBuilderFactory docFactory = newDocumentBuilderFactory();
				DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
				org.w3c.dom.Document document = docBuilder.parse(new File(xmlFileName));
				document.normalizeDocument();
				NodeList listOfData = document.getElementsByTagName(tagName);
				int totalChilds = 0;
				int totalDatas = listOfData.getLength();
				if (totalDatas > 0) {
					// The width comes from the first record, as in CheckTagElement. A record with
					// fewer children throws on the 2c+1 lookup, which ends the whole read through
					// the outer catch.
					totalChilds = listOfData.item(0).getChildNodes().getLength() / 2;
					result = new String[totalDatas][totalChilds];
					for (int r = 0; r < totalDatas; r++) {
						for (int c = 0; c < totalChilds; c++) {
							String childNode = listOfData.item(r).getChildNodes().item((c * 2) + 1).getNodeName();
							Node readNode = listOfData.item(r);
							if (readNode.getNodeType() == Node.ELEMENT_NODE) {
								Element readElement = (Element) readNode;
								String value = "";
								if (readElement != null) {
									try {
										value = readElement.getElementsByTagName(childNode).item(0).getChildNodes()
												.item(0).getNodeValue();
									} catch (Exception e) {
										// a missing value falls back to a blank below
									}

								}
								
								if (value.trim().equals(""))
									value = " ";
								result[r][c] = value;
							}
						}
					}
					return result;
				}
			}

		} catch (SAXParseException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the trimmed column values of the first record whose tagID child has text exactly
	 * equal to key. That text is not trimmed before the comparison. Returns null when no record
	 * matches, when tagID is missing from a record that is checked, or on any error.
	 */
	public Object[] ReadXMLByID(String xmlFileName, String tagName, String tagID, String key) {
		Object[] result = null;
		try {
			DocumentBuilderFactory docFactory = newDocumentBuilderFactory();
			DocumentBuilder builder = docFactory.newDocumentBuilder();
			org.w3c.dom.Document document = builder.parse(new File(xmlFileName));
			NodeList listOfData = document.getElementsByTagName(tagName);
			if (listOfData != null) {
				for (int r = 0; r < listOfData.getLength(); r++) {
					int totalChilds = listOfData.item(r).getChildNodes().getLength() / 2;
					Node fstNode = listOfData.item(r);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE) {
						Element fstElmnt = (Element) fstNode;
						NodeList timeIDElmntLst = fstElmnt.getElementsByTagName(tagID);
						Element timeIDNmElmnt = (Element) timeIDElmntLst.item(0);
						NodeList timeIDtNm = timeIDNmElmnt.getChildNodes();
						// A tagID element with no children has no text, so that record is skipped
						// rather than matched against key.
						if (timeIDtNm.item(0) != null) {
							String tmpID = timeIDtNm.item(0).getNodeValue();
							if (tmpID != null) {
								if (tmpID.equals(key)) {
									result = new Object[totalChilds];

									for (int i = 0; i < result.length; i++) {
										String childNode = listOfData.item(0).getChildNodes().item((i * 2) + 1)
												.getNodeName();
										Node readNode = listOfData.item(r);
										if (readNode.getNodeType() == Node.ELEMENT_NODE) {
											Element readElement = (Element) readNode;
											result[i] = readElement.getElementsByTagName(childNode).item(0)
													.getChildNodes().item(0).getNodeValue().trim();
										}
									}
									return result;
								}

							}
						}
					}
				}
			} else {
				return null;
			}

		} catch (SAXParseException e) {
			log.error(e.getMessage());
			e.printStackTrace();
			return null;
		} catch (SAXException e) {
			log.error(e.getMessage());
			e.printStackTrace();
			return null;
		} catch (Throwable e) {
			log.error(e.getMessage());
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * Builds one new record from data rows of {childName, text} and appends it under the root,
	 * then returns whether the file rewrite succeeded. A null data array returns false without
	 * touching the file.
	 */
	public boolean AddXMLDocument(String xmlFileName, String tagName, Object[][] data) {
		boolean result = false;
		try {
			if (data == null)
				return result;
			DocumentBuilderFactory docFactory = newDocumentBuilderFactory();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			org.w3c.dom.Document document = docBuilder.parse(new File(xmlFileName));
			document.normalizeDocument();
			Node dataNode = document.createElement(tagName);
			if (dataNode.getNodeType() == Node.ELEMENT_NODE) {
				for (int i = 0; i < data.length; i++) {
					Element elm = document.createElement((String) data[i][0]);
					elm.setTextContent((String) data[i][1]);
					dataNode.appendChild(elm);
					// Appending the same node again only moves it to the end of the root, so the
					// record appears once however many columns there are.
					document.getDocumentElement().appendChild(dataNode);
				}
			}
			result = WriteXMLDocument(xmlFileName, document);

		} catch (SAXParseException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Finds the record index with GetRowFromXML, which parses the file on its own, and then edits
	 * that record in this method's parsed copy. Both parses read the same file, so the indices
	 * agree. Returns 1 once the row is found and the write is attempted, whatever that write
	 * returns, and 0 when the key is missing or an error occurs.
	 */
	public int UpdateXMLDocument(String xmlFileName, String tagName, String tagElement, String oldKey,
			Object[][] data) {
		int result = 0;
		try {
			DocumentBuilderFactory docFactory = newDocumentBuilderFactory();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			org.w3c.dom.Document document = docBuilder.parse(new File(xmlFileName));
			document.normalizeDocument();
			NodeList listOfData = document.getElementsByTagName(tagName);
			int row = GetRowFromXML(xmlFileName, tagName, tagElement, oldKey);
			if (row >= 0) {
				Node firstNode = listOfData.item(row);
				if (firstNode.getNodeType() == Node.ELEMENT_NODE) {
					for (int i = 0; i < data.length; i++) {
						String tmp = (String) data[i][1];
						// Null or blank values become " ", as in CheckTagElement.
						if (tmp == null || tmp.trim().equals(""))
							tmp = " ";
						// The lookup covers the whole document, so item(row) is the row-th element
						// with this name. That matches the record at index row only while every
						// earlier record has exactly one such element.
						NodeList idls = document.getElementsByTagName((String) data[i][0]);
						if (idls.getLength() != 0) {
							Element idelement = (Element) idls.item(row);

							if (idelement == null) {
								Element elm = document.createElement((String) data[i][0]);
								NodeList nl = elm.getChildNodes();
								((Node) nl).setTextContent(tmp);
								firstNode.appendChild(elm);
							} else {
								NodeList idnode = idelement.getChildNodes();
								if (idnode.item(0) != null) {
									// item(0) is normally the text node, which setValue overwrites
									// directly. An element without children is left unchanged
									// here.
									setValue(idnode.item(0), tmp);
								}
							}

						} else {
							Element elm = document.createElement((String) data[i][0]);
							NodeList nl = elm.getChildNodes();
							((Node) nl).setTextContent(tmp);
							firstNode.appendChild(elm);
						}
					}
				}
				WriteXMLDocument(xmlFileName, document);
				result = 1;
			}
		} catch (SAXParseException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Pairs data.get(row) with the row-th record in document order and overwrites each column's
	 * text. Column entry 0 of each row is skipped, so it is never changed. Returns 1 after the
	 * write, or 0 on any error, including fewer records than data rows.
	 */
	public int UpdateEventActionToDefault(String xmlFileName, String tagName, Vector<Object[][]> data) {
		int result = 0;
		try {
			DocumentBuilderFactory docFactory = newDocumentBuilderFactory();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			org.w3c.dom.Document document = docBuilder.parse(new File(xmlFileName));
			document.normalizeDocument();
			NodeList listOfData = document.getElementsByTagName(tagName);
			for (int row = 0; row < data.size(); row++) {
				Node firstNode = listOfData.item(row);

				Object[][] obj = data.get(row);
				if (firstNode.getNodeType() == Node.ELEMENT_NODE) {
					for (int i = 1; i < obj.length; i++) {
						NodeList idls = document.getElementsByTagName((String) obj[i][0]);
						if (idls.getLength() != 0) {
							Element idelement = (Element) idls.item(row);
							NodeList idnode = idelement.getChildNodes();

							setValue(idnode.item(0), (String) obj[i][1]);

						}
					}
				}
			}

			WriteXMLDocument(xmlFileName, document);
			result = 1;
			return result;
		} catch (SAXParseException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Calls UpdateXMLDocument for every record whose tagID text equals data, using obj[0][0] as
	 * the key tag. Each call parses the file again and finds the first match by that key, so
	 * repeated calls target that first record. Returns 1 even when nothing matched.
	 */
	public int UpdateLocationIDToTAFF(String xmlFileName, String tagName, String tagID, String data, Object[][] obj) {
		int result = 0;
		try {
			DocumentBuilderFactory docFactory = newDocumentBuilderFactory();
			DocumentBuilder dBuilder = docFactory.newDocumentBuilder();
			org.w3c.dom.Document document = dBuilder.parse(new File(xmlFileName));
			NodeList listOfData = document.getElementsByTagName(tagName);
			Element element = null;
			String oldValue = "";
			for (int row = 0; row <= listOfData.getLength() - 1; row++) {
				element = (Element) listOfData.item(row);
				oldValue = element.getElementsByTagName(tagID).item(0).getChildNodes().item(0).getNodeValue().trim();
				if (oldValue.equals(data))
					UpdateXMLDocument(xmlFileName, tagName, (String) obj[0][0], data, obj);
			}

			result = 1;
			return result;
		} catch (SAXParseException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the zero-based position, among all tagName elements in document order, of the first
	 * one whose tagID text equals data after trimming. Returns -1 when none match or on any error,
	 * including a record without tagID text.
	 */
	public int GetRowFromXML(String xmlFileName, String tagName, String tagID, String data) {
		int result = -1;
		try {
			DocumentBuilderFactory docFactory = newDocumentBuilderFactory();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			org.w3c.dom.Document document = docBuilder.parse(new File(xmlFileName));
			document.normalizeDocument();
			NodeList listOfData = document.getElementsByTagName(tagName);
			Element element = null;
			String oldValue = "";
			for (int row = 0; row <= listOfData.getLength() - 1; row++) {
				element = (Element) listOfData.item(row);
				oldValue = element.getElementsByTagName(tagID).item(0).getChildNodes().item(0).getNodeValue().trim();
				if (oldValue.equals(data)) {
					return row;
				}

			}
			return result;
		} catch (SAXParseException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Removes only the first record whose trimmed tagID text equals the trimmed data, and returns
	 * the result of the rewrite. Returns false when nothing matches or on error.
	 */
	public boolean RemoveXMLDocument(String xmlFileName, String tagName, String tagID, String data) {
		boolean result = false;
		try {
			DocumentBuilderFactory docFactory = newDocumentBuilderFactory();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			org.w3c.dom.Document document = docBuilder.parse(new File(xmlFileName));
			document.normalizeDocument();
			NodeList listOfData = document.getElementsByTagName(tagName);
			Element element = null;
			String value = "";
			for (int row = 0; row < listOfData.getLength(); row++) {
				element = (Element) listOfData.item(row);
				value = element.getElementsByTagName(tagID).item(0).getChildNodes().item(0).getNodeValue().trim();
				if (value.equals(data.trim())) {
					if (element != null) {
						element.getParentNode().removeChild(element);
						return WriteXMLDocument(xmlFileName, document);
					}
				}
			}
			return result;
		} catch (SAXParseException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (SAXException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (Throwable e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Overwrites the file with the indented serialization of the document. Returns true only when
	 * the transform finishes and the stream closes without an exception.
	 */
	public boolean WriteXMLDocument(String xmlFileName, org.w3c.dom.Document document) {
		boolean result = false;
		try {
			javax.xml.transform.Source xmlSource = new javax.xml.transform.dom.DOMSource(document);
			FileOutputStream fout = new FileOutputStream(xmlFileName);
			try {
				javax.xml.transform.Result resultStream = new StreamResult(fout);
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.transform(xmlSource, resultStream);
			} finally {
				// The finally block closes the stream even when the transform throws, and the
				// catch blocks below still report false.
				fout.close();
			}
			result = true;
		} catch (TransformerFactoryConfigurationError e) {
			e.printStackTrace();
			log.error(e.getMessage());
		} catch (TransformerException e) {
			e.printStackTrace();
			log.error(e.getMessage());
		} catch (IOException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Replaces any existing content with an empty <data> root. AddXMLDocument then appends records
	 * under whatever the document element is.
	 */
	public boolean NewFileXML(String xmlFileName) {
		boolean result = false;
		try {
			FileOutputStream fout = new FileOutputStream(xmlFileName);
			OutputStreamWriter out = new OutputStreamWriter(fout);
			out.write("<?xml version=\"1.0\"?>\r\n");
			out.write("<data>\r\n");
			out.write("</data>");
			out.close();
			result = true;
		} catch (IOException e) {
			log.error(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			log.error(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns true only when the file existed and was deleted. It returns false both for a missing
	 * file and for a failed delete.
	 */
	public boolean DeleteFileXML(String xmlFileName) {
		boolean result = false;
		File files = new File(xmlFileName);
		if (files.exists()) {
			result = files.delete();
		}
		return result;
	}

	/**
	 * Sets the text of a node. For an element, only its first text child is changed, and false is
	 * returned if it has none. A text node is changed directly. A null node gives false.
	 */
	public  boolean setValue( Node node, String value) {
		boolean result = false;
		if( node != null) {

            if ( node.getNodeType() != Node.TEXT_NODE) {
                NodeList l = node.getChildNodes();
                for ( int i = 0; i < l.getLength(); i++) {
                    if ( l.item(i).getNodeType() == Node.TEXT_NODE) {
                        l.item(i).setNodeValue( value );
                        return true;
                    }
                }

                return result;
            }

            try {
                node.setTextContent(value);
                result = true;
            } catch (DOMException e) {
                log.error(e.getMessage());
            }
                        
        }
		return result;
	}

	/**
	 * Like setValue, but when given a text node it also writes value to attribute att on the
	 * parent element. When given an element, only its first text child changes and no attribute is
	 * set.
	 */
	public  boolean setValueToAttribute( Node node, String value, String att ) {
		boolean result = false;
		if( node != null) {

			if ( node.getNodeType() != Node.TEXT_NODE) {
			   NodeList l = node.getChildNodes();
			   for ( int i = 0; i < l.getLength(); i++) {
				   if ( l.item(i).getNodeType() == Node.TEXT_NODE) {
					   l.item(i).setNodeValue( value );
					   return true;
				   }
			   }

			   return result;
			}

	        try {

	            Node parent = node.getParentNode();
	            // The attribute is set before the text so that the parent gets the new value even
	            // if setTextContent then throws a DOMException, which is logged and gives false.
	            if (parent != null && parent.getNodeType() == Node.ELEMENT_NODE) {
	                ((Element) parent).setAttribute( att, value );
	            }
	            node.setTextContent(value);

	            result = true;
	        } catch (DOMException e) {
	            log.error(e.getMessage());
	        }

		}
		return result;
	}

}
